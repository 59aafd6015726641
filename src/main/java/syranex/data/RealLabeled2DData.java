/*
 * Reads a tab-separated table into a float matrix with a name for each column and each row, and
 * hands it out through getters. The constructor takes the header from ReadData and keeps every
 * field but the first as column names. Each later line gives a row name in its first field and
 * float values in the rest. The getters return the internal arrays themselves, so a caller that
 * writes into them changes this object.
 */
package syranex.data;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

public class RealLabeled2DData implements Serializable, Labeled2DData{

	private static final long serialVersionUID = 1L;

	private String columnNames[];
	private String rowNames[];
	private float database[][];
	private int nrOfRows;
	private int nrOfColumns;
	
	//Getters
	public String[] getRowNames(){
		return rowNames;
	}

	public String[] getColumnNames(){
		return columnNames;
	}
	
	public String toString(){
		String out = "";
		for(int j=0; j < nrOfColumns(); j++){
			out+= "\t"+columnNames[j];
		}
		out+= '\n';
		for(int i = 0; i < nrOfRows(); i++){
			out+=rowNames[i];
			for(int j=0; j < nrOfColumns(); j++){
				out+= "\t"+database[i][j];
			}
			out+= '\n';
		}
		return out;
	}
	
	//Size of columnset
	public int nrOfColumns()
	{
		return nrOfColumns;
	} 
	
	//Size of rowset
	public int nrOfRows() 
	{
		return nrOfRows;
	} 
	
	public float[][] getData()
	{
		return database;
	}
	
	public float[] getRow(int rowNumber)
	{
		// An index past the end only prints a message; the array access below then throws
		// ArrayIndexOutOfBoundsException.
		if (rowNumber>=database.length)
		{
			System.out.println("erro: " + rowNumber + "<->" + database.length);
		}
		return database[rowNumber];
	}
	
	public float getValue(int rowNumber, int columnNumber)
	{
		return database[rowNumber][columnNumber];
	}

	
	public RealLabeled2DData( File fileToRead)
	{
		ReadData reader = new ReadData(fileToRead);
		//Daten einlesen
		Vector<String> rowNamesVector = new Vector<String>(100,100); 
		Vector<float[]> floatDataVector = new Vector<float[]>(100,100);
		
		int i,j;		
		String fileHeader, row, stringColumnNames[], rowSplitted[];
		fileHeader=reader.readNext();
		stringColumnNames=fileHeader.split("\t");
		// The header's first field heads the row-name column, so a header of three fields such as
		// name, A, B gives two columns.
		nrOfColumns=stringColumnNames.length-1;
		columnNames = new String[nrOfColumns];
		System.arraycopy(stringColumnNames, 1, columnNames, 0, nrOfColumns);
		while(!reader.isLastLine()){
			//Read next row, split by tabs
			row=reader.readNext();
			rowSplitted=row.split("\t");
			//names
	    	rowNamesVector.add(rowSplitted[0]);
	    	//data
	    	float floatRow[];
	    	// Each row's length comes from its own line, not from the header, so rows need not
	    	// match nrOfColumns; a field that is not a number makes Float.parseFloat throw
	    	// NumberFormatException.
	    	floatRow = new float[rowSplitted.length-1];
	    	for(j=1; j<rowSplitted.length; j++){
	    		floatRow[j-1] = Float.parseFloat(rowSplitted[j]);
	    	}
	    	floatDataVector.add(floatRow);
		}
		rowNamesVector.trimToSize();
		floatDataVector.trimToSize();		
		nrOfRows=rowNamesVector.size();
		rowNames = new String[rowNamesVector.size()];
		database = new float[nrOfRows][];
		for(i=0; i < nrOfRows; i++){
			database[i]=floatDataVector.get(i);
			rowNames[i]=rowNamesVector.get(i);
		}
	}
	
}
