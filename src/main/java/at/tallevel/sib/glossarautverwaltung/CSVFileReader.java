/*
 * Reads a CSV stream into rows: the constructor takes the stream, setDiv must be called with the
 * delimiter before read, and read decodes the stream as UTF-8, splits each line on the delimiter
 * and closes the stream when done.
 */
package at.tallevel.sib.glossarautverwaltung;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CSVFileReader {

    private InputStream inputStream;

    private String delimiter;

    public CSVFileReader(InputStream inputStream){
        this.inputStream = inputStream;
    }

    /**
     * Each line becomes one String array. String.split reads the delimiter as a regular expression
     * and drops trailing empty fields, so "Haus#house" split on "#" gives two fields.
     */
    public List<String[]> read(){
        List<String[]> resultList = new ArrayList<String[]>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String line;
        try {
            while ((line = br.readLine()) != null) {
                String[] row = line.split(delimiter);
                resultList.add(row);
            }
        } catch (IOException e) {
            throw new RuntimeException("Error reading csv file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error closing InputStream: " + e);
            }
        }
        return resultList;
    }

    public void setDiv(String delimiter) {
        this.delimiter = delimiter;
    }
}
