/*
 * Holds one glossary or abbreviation row as two mutable strings. Both stay null until set, and
 * nothing checks or trims what is stored.
 */
package at.tallevel.sib.glossarautverwaltung;

/**
 * One glossary or abbreviation entry: the German word (or the abbreviation) and its English
 * meaning.
 */
public class LangItems {

    private String deutsch;
    private String english;

    public String getDeutsch() {
        return deutsch;
    }

    public void setDeutsch(String deutsch) {
        this.deutsch = deutsch;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
