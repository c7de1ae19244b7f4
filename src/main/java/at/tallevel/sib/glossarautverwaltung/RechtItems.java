/*
 * Holds one legal-term row as three mutable strings, all null until set. The tests show them as
 * separate columns: German term first, abbreviation second, English term third.
 */
package at.tallevel.sib.glossarautverwaltung;

/**
 * One legal term: the German term, its abbreviation and the English term.
 */
public class RechtItems {

    private String deutsch;
    private String abk;
    private String english;

    public String getDeutsch() {
        return deutsch;
    }

    public void setDeutsch(String deutsch) {
        this.deutsch = deutsch;
    }

    public String getAbk() {
        return abk;
    }

    public void setAbk(String abk) {
        this.abk = abk;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
