/*
 * Writes result text to one static buffered file with the same call pattern as Logger. setFile
 * opens and truncates the target, the addToOutput variants append lines with optional console echo
 * and indentation, and writeOutput closes the buffer. Nothing reaches disk reliably before that
 * close. IO errors are only printed.
 */
package syranex.tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class OutputWriter {

	private static FileWriter output;
	private static BufferedWriter outputBuffer;

	public static void setFile(File outputFile) {
		
		try {
			output = new FileWriter(outputFile);
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
		outputBuffer = new BufferedWriter(output);
	}

	/**
	 * Must be called once at the end; any later addToOutput call fails on the closed buffer and
	 * only prints an error.
	 */
	public static void writeOutput() {
		try {
			outputBuffer.close();
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}

	public static void addToOutput(String line) {
		try {
			outputBuffer.write(line);
			outputBuffer.newLine();
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}

	public static void addToOutput(String line, boolean printOnScreen) {
		try {
			outputBuffer.write(line);
			outputBuffer.newLine();
			if (printOnScreen)
				System.out.println("????????" + line);
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}
	public static void addToOutput(String line, boolean printOnScreen, int depth) {
		line = addDepth(line, depth);
		try {
			outputBuffer.write(line);
			outputBuffer.newLine();
			if (printOnScreen)
				System.out.println("????????" + line);
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}
	public static void addToOutput(String line, int depth) {
		line = addDepth(line, depth);
		try {
			outputBuffer.write(line);
			outputBuffer.newLine();
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}
	/**
	 * Indentation grows by one tab per level on every line after the first; depth 0 or less
	 * returns the text unchanged.
	 */
	private static String addDepth(String line, int depth) {
		for (int j = 0; j < depth; j++) {
			line = line.replaceAll("\n", "\n\t");
		}
		return line;
	}
}
