package syranex.data;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

/**
 * Class representing binary row-column data with names attached to rows and
 * columns Data matrix is sparse
 */

public class BinaryLabeled2DData implements Labeled2DData, Serializable {

  /**
   * Each row is stored sparsely as the array of column indices whose value is 1.
   */
  private static final long serialVersionUID = 1L;
  private String[] columnNames;
  private String[] rowNames;
  private int[][] database;
  private int nrOfRows;
  private int nrOfColumns;

  public String[] getRowNames() {
    return rowNames;
  }

  public String[] getColumnNames() {
    return columnNames;
  }

  /**
   * The string representation of this binary-labeled data
   * 
   * @return The string representation
   */
  @Override
  public String toString() {
    String out = "";
    for (int j = 0; j < nrOfColumns(); j++) {
      out += "\t" + columnNames[j];
    }
    out += '\n';
    for (int i = 0; i < nrOfRows(); i++) {
      out += rowNames[i];
      for (int j = 0; j < nrOfColumns(); j++) {
        out += "\t" + getValue(i, j);
      }
      out += '\n';
    }
    return out;
  }

  /**
   * The number of columns in this binary-labeled data
   * 
   * @return The number of columns
   */
  public int nrOfColumns() {
    return nrOfColumns;
  }

  /**
   * The number of rows in this binary-labeled data
   * 
   * @return The number of rows
   */
  public int nrOfRows() {
    return nrOfRows;
  }

  public int[][] getData() {
    return database;
  }

  public int[] getRow(int rowNumber) {
    return database[rowNumber];
  }

  /**
   * Checks the value of the cell indicated, 1 for true or 0 for false
   * 
   * @param rowNumber
   *            Index of the row
   * @param columnNumber
   *            Index of the column
   * @return The value in the cell
   */
  public int getValue(int rowNumber, int columnNumber) {
    // The binary search needs each row in ascending order. Rows built by thresholding or from real
    // data are ascending, and rows read from an integer file are sorted when read.
    return Arrays.binarySearch(database[rowNumber], columnNumber) >= 0 ? 1 : 0;
  }

  /**
   * This takes two passes, first counting and then filling, so the result has exactly the needed
   * length. Example: {0.2, 0.9, 0.5} with threshold 0.5 gives {1, 2}. A NaN value fails the
   * comparison and never becomes 1.
   */
  private int[] thresholdRow(float[] floatRow, float threshold) {
    int c = 0;
    for (int i = 0; i < floatRow.length; i++) {
      if (threshold <= floatRow[i]) {
        c++;
      }
    }
    int[] out = new int[c];
    c = 0;
    for (int i = 0; i < floatRow.length; i++) {
      if (threshold <= floatRow[i]) {
        out[c] = i;
        c++;
      }
    }
    return out;
  }

  /**
   * Construct a 2D binary labeled data object from a file containing real data
   * by thresholding it with the threshold provided
   * 
   * @param fileToRead
   *            File containing real labeled data
   * @param threshold
   *            Float whose value makes up 1 when a value in the file is at
   *            least threshold, else 0.
   */
  public BinaryLabeled2DData(File fileToRead, float threshold) {
    ReadData reader = new ReadData(fileToRead);
    Vector<String> rowNamesVector = new Vector<String>(100, 100);
    Vector<int[]> intDataVector = new Vector<int[]>(100, 100);

    // The file must hold at least a header line. Its first field is skipped and the remaining
    // fields become the column names, e.g. "id\tA\tB" gives A and B.
    String fileHeader = reader.readNext();
    String[] columnNamesDummy = fileHeader.split("\t");
    nrOfColumns = columnNamesDummy.length - 1;
    columnNames = new String[nrOfColumns];
    System.arraycopy(columnNamesDummy, 1, columnNames, 0, nrOfColumns);

    // Each line after the header becomes one row named by its first field. An empty line gives a
    // row with no entries.
    while (!reader.isLastLine()) {
      String row = reader.readNext();
      String[] rowSplitted = row.split("\t");
      rowNamesVector.add(rowSplitted[0]);
      float[] floatRow = new float[rowSplitted.length - 1];
      for (int i = 1; i < rowSplitted.length; i++) {
        floatRow[i - 1] = Float.parseFloat(rowSplitted[i]);
      }
      int[] intRow = thresholdRow(floatRow, threshold);
      intDataVector.add(intRow);
    }

    rowNamesVector.trimToSize();
    intDataVector.trimToSize();
    nrOfRows = rowNamesVector.size();
    rowNames = new String[rowNamesVector.size()];

    database = new int[nrOfRows][];
    for (int i = 0; i < nrOfRows; i++) {
      database[i] = intDataVector.get(i);
      rowNames[i] = rowNamesVector.get(i);
    }
  }

  /**
   * Construct a 2D binary labeled data object from a file whose rows hold the
   * integer values stored as the sparse row data
   * 
   * @param fileToRead
   *            File containing labeled integer data
   */
  public BinaryLabeled2DData(File fileToRead) {
    ReadData reader = new ReadData(fileToRead);
    Vector<String> rowNamesVector = new Vector<String>(100, 100);
    Vector<int[]> intDataVector = new Vector<int[]>(100, 100);

    String fileHeader = reader.readNext();
    String[] columnNamesDummy = fileHeader.split("\t");
    nrOfColumns = columnNamesDummy.length - 1;
    columnNames = new String[nrOfColumns];
    System.arraycopy(columnNamesDummy, 1, columnNames, 0, nrOfColumns);

    while (!reader.isLastLine()) {
      String row = reader.readNext();
      String[] rowSplitted = row.split("\t");
      rowNamesVector.add(rowSplitted[0]);
      // The values after the row name are stored as column indices, in ascending order.
      int[] intRow = new int[rowSplitted.length - 1];
      for (int i = 1; i < rowSplitted.length; i++) {
        intRow[i - 1] = Integer.parseInt(rowSplitted[i]);
      }
      Arrays.sort(intRow);

      intDataVector.add(intRow);
    }

    rowNamesVector.trimToSize();
    intDataVector.trimToSize();
    nrOfRows = rowNamesVector.size();
    rowNames = new String[rowNamesVector.size()];

    database = new int[nrOfRows][];
    for (int i = 0; i < nrOfRows; i++) {
      database[i] = intDataVector.get(i);
      rowNames[i] = rowNamesVector.get(i);
    }
  }

  /**
   * Construct a 2D binary labeled data object from a real labeled data object,
   * a cell makes up 1 when its value equals 1, else 0.
   * 
   * @param realData
   *            Real labeled data
   */
  public BinaryLabeled2DData(RealLabeled2DData realData) {
    columnNames = realData.getColumnNames();
    rowNames = realData.getRowNames();
    nrOfColumns = realData.nrOfColumns();
    nrOfRows = realData.nrOfRows();
    database = new int[nrOfRows][];

    // First the entries of each row are counted, then the row arrays are sized and filled.
    int[] columnNumbers = new int[nrOfRows];
    for (int i = 0; i < nrOfRows; i++) {
      for (int j = 0; j < nrOfColumns; j++) {
        // Only values exactly equal to 1 become entries.
        if (realData.getValue(i, j) == 1) {
          columnNumbers[i]++;
        }
      }
    }

    for (int i = 0; i < nrOfRows; i++) {
      database[i] = new int[columnNumbers[i]];
      int ct = 0;
      for (int j = 0; j < nrOfColumns; j++) {
        if (realData.getValue(i, j) == 1) {
          database[i][ct] = j;
          ct++;
        }
      }
    }
  }

  /**
   * Construct a 2D binary labeled data object from a real labeled data object
   * by thresholding it with the threshold provided
   * 
   * @param realData
   *            Real labeled data
   * @param threshold
   *            Float whose value makes up 1 when a value in the given data is
   *            at least threshold, else 0.
   */
  public BinaryLabeled2DData(RealLabeled2DData realData, float threshold) {
    columnNames = realData.getColumnNames();
    rowNames = realData.getRowNames();
    nrOfColumns = realData.nrOfColumns();
    nrOfRows = realData.nrOfRows();

    database = new int[nrOfRows][];

    int[] columnNumbers = new int[nrOfRows];
    for (int i = 0; i < nrOfRows; i++) {
      for (int j = 0; j < nrOfColumns; j++) {
        if (realData.getValue(i, j) >= threshold) {
          columnNumbers[i]++;
        }
      }
    }

    for (int i = 0; i < nrOfRows; i++) {
      database[i] = new int[columnNumbers[i]];
      int ct = 0;
      for (int j = 0; j < nrOfColumns; j++) {
        if (realData.getValue(i, j) >= threshold) {
          database[i][ct] = j;
          ct++;
        }
      }
    }

  }

  // Construct a new 2D binary labeled data by thresholding, then zero every
  // column of the given real data in which none of the query genes (1-based
  // row numbers) has value 1
  public BinaryLabeled2DData(RealLabeled2DData realData, float threshold, String[] queryGene) {
    columnNames = realData.getColumnNames();
    rowNames = realData.getRowNames();
    nrOfColumns = realData.nrOfColumns();
    nrOfRows = realData.nrOfRows();

    database = new int[nrOfRows][];
    int[] columnNumbers = new int[nrOfRows];
    for (int i = 0; i < nrOfRows; i++) {
      for (int j = 0; j < nrOfColumns; j++) {
        if (realData.getValue(i, j) >= threshold) {

          columnNumbers[i]++;

        }
      }
    }
    for (int i = 0; i < nrOfRows; i++) {
      database[i] = new int[columnNumbers[i]];

      int ct = 0;
      for (int j = 0; j < nrOfColumns; j++) {
        if (realData.getValue(i, j) >= threshold) {

          database[i][ct] = j;
          ct++;

        }
      }
    }

    // This pass runs after database is built, so it changes only the given realData, never this
    // object. A column is set to 0 in every row when none of the query gene rows holds 1 there.
    // Example: with queryGene {"3", "7"}, the rows checked are indices 2 and 6. An empty queryGene
    // zeroes nothing, and realData must have at least one row.
    for (int i = 0; i < realData.getData()[0].length; i++) {
      int count = 0;
      for (int j = 0; j < queryGene.length; j++) {
        int gene = Integer.parseInt(queryGene[j]);
        if (realData.getData()[gene - 1][i] == 1) {
          break;
        } else {
          count++;
          if (count == queryGene.length) {
            for (int k = 0; k < realData.getData().length; k++) {
              realData.getData()[k][i] = 0;
            }
          }
        }
      }
    }
  }

  // Construct a new 2D binary labeled data from the cells equal to 1, then
  // zero every column of the given real data in which none of the query genes
  // (1-based row numbers) has value 1
  public BinaryLabeled2DData(RealLabeled2DData realData, String[] queryGene) {
    columnNames = realData.getColumnNames();
    rowNames = realData.getRowNames();
    nrOfColumns = realData.nrOfColumns();
    nrOfRows = realData.nrOfRows();

    database = new int[nrOfRows][];
    int[] columnNumbers = new int[nrOfRows];
    for (int i = 0; i < nrOfRows; i++) {
      for (int j = 0; j < nrOfColumns; j++) {
        if (realData.getValue(i, j) == 1) {

          columnNumbers[i]++;

        }
      }
    }
    for (int i = 0; i < nrOfRows; i++) {
      database[i] = new int[columnNumbers[i]];

      int ct = 0;
      for (int j = 0; j < nrOfColumns; j++) {
        if (realData.getValue(i, j) == 1) {

          database[i][ct] = j;
          ct++;

        }
      }
    }

    // As above: only realData is changed. It is zeroed in each column where no query gene row
    // (1-based) holds 1.
    for (int i = 0; i < realData.getData()[0].length; i++) {
      int count = 0;
      for (int j = 0; j < queryGene.length; j++) {
        int gene = Integer.parseInt(queryGene[j]);
        if (realData.getData()[gene - 1][i] == 1) {
          break;
        } else {
          count++;
          if (count == queryGene.length) {
            for (int k = 0; k < realData.getData().length; k++) {
              realData.getData()[k][i] = 0;
            }
          }
        }
      }
    }
  }

}
