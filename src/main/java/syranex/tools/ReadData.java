/*
 * Wraps a BufferedReader with one line of look-ahead, so callers loop with while (!isLastLine())
 * readNext() and receive every line, including the last. The reader closes itself as soon as it
 * reaches end of file.
 */
package syranex.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

class ReadData {

	private BufferedReader buff;
	private String currentLine;

	boolean eof;

	/**
	 * Reads the first line at once, so an empty file sets eof immediately and the caller's loop
	 * returns no lines.
	 */
	public ReadData(File dataFile) {
		// constructors that set up the data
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
		// constructors that set up the data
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

	/**
	 * Becomes true only after the read-ahead hits end of file, so it can be true while the final
	 * line has not yet been returned.
	 */
	public boolean isLastLine() {
		return eof;
	}

	public String readNext() {
		// returns the current line and reads ahead to the next one
		String oldLine = currentLine;
		// After eof, further calls return null, because currentLine is cleared and nothing is
		// read.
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
