/*
 * Reads a text file line by line, always holding one line read ahead. The constructor reads the
 * first line, readNext hands back the held line and reads the next, and isLastLine reports when
 * that read-ahead found the end, at which point the reader is closed. Callers take the header with
 * readNext, then loop on readNext while isLastLine is false.
 */
package syranex.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Auxiliary class for reading data from a file
 */

class ReadData {

	private BufferedReader buff;

	/**
	 * The line read ahead, which the next readNext call returns.
	 */
	private String currentLine;

	boolean eof;

	public ReadData(File dataFile) {
		FileReader file = null;
		try {
			file = new FileReader(dataFile);
		} catch (FileNotFoundException e) {
			System.out.println("Error -- " + e.toString());
		}
		buff = new BufferedReader(file);

		eof = false;

		try {
			currentLine = buff.readLine();
			if (currentLine == null) {
				eof = true;
				buff.close();
			}
		} catch (IOException e) {
			System.out.println("Error -- " + e.toString());
		}
	}

	public ReadData(String dataFile) {
		FileReader file = null;
		try {
			file = new FileReader(dataFile);
		} catch (FileNotFoundException e) {
			System.out.println("Error -- " + e.toString());
		}
		buff = new BufferedReader(file);
		eof = false;

		try {
			currentLine = buff.readLine();
			if (currentLine == null) {
				eof = true;
				buff.close();
			}
		} catch (IOException e) {
			System.out.println("Error -- " + e.toString());
		}

	}

	public boolean isLastLine() {
		return eof;
	}

	public String readNext() {
		// Once eof is set, no further line is read, so after the last line is returned every later
		// call returns null.
		String oldLine = currentLine;
		currentLine = null;
		if (!eof) {
			try {
				currentLine = buff.readLine();
				if (currentLine == null) {
					eof = true;
					buff.close();
				}
			} catch (IOException e) {
				System.out.println("Error -- " + e.toString());
			}
		}

		return oldLine;
	}

}
