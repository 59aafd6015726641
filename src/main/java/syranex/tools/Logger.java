/*
 * Holds one process-wide buffered log file in static fields. setFile must be called before any
 * addToLog call, and writeLog closes the buffer, which is what flushes the text to disk. Write
 * errors are printed to standard output and never thrown, so logging failures do not stop the
 * caller.
 */
package syranex.tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {

	static File logFileFile;
	static FileWriter log;
	static BufferedWriter logBuffer;

	/**
	 * Opens the file for writing and truncates any earlier content; calling it again replaces the
	 * writer without closing the previous one.
	 */
	public static void setFile(File logFile) {
		logFileFile = logFile;
		try {
			log = new FileWriter(logFile);
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
		logBuffer = new BufferedWriter(log);
	}

	public static void writeLog() {
		try {
			logBuffer.close();
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}

	public static void addToLog(String line) {
		try {
			logBuffer.write(line);
			logBuffer.newLine();
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}

	public static void addToLog(String line, boolean printOnScreen) {
		try {
			logBuffer.write(line);
			logBuffer.newLine();
			if (printOnScreen)
				System.out.println("????????" + line);
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}
	/**
	 * The depth indents continuation lines only, and the first line of the message stays flush
	 * left.
	 */
	public static void addToLog(String line, boolean printOnScreen, int depth) {
		line = addDepth(line, depth);
		try {
			logBuffer.write(line);
			logBuffer.newLine();
			if (printOnScreen)
				System.out.println("????????" + line);
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}
	public static void addToLog(String line, int depth) {
		line = addDepth(line, depth);
		try {
			logBuffer.write(line);
			logBuffer.newLine();
		} catch (IOException ioe) {
			System.out.println("Error -- " + ioe.toString());
		}
	}


	/**
	 * Runs only when a Logger instance is garbage-collected, which is never guaranteed, so
	 * writeLog still has to be called explicitly.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			writeLog();
			super.finalize();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Each pass turns every "\n" into "\n\t", so depth 2 turns "a\nb" into "a\n\t\tb".
	 */
	private static String addDepth(String line, int depth) {
		for (int j = 0; j < depth; j++) {
			line = line.replaceAll("\n", "\n\t");
		}
		return line;
	}
}
