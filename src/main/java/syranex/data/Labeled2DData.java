package syranex.data;

/** Interface representing two dimensional labeled data */

public interface Labeled2DData {

	/**
	 * The names associated with the rows of the data
	 * 
	 * @return An array of strings containing the names associated with the
	 *         rows of the data
	 */
	public String[] getRowNames();

	/**
	 * The names associated with the columns of the data
	 * 
	 * @return An array of strings containing the names associated with the
	 *         columns of the data
	 */
	public String[] getColumnNames();

	/**
	 * The number of columns of the data
	 * 
	 * @return The number of columns
	 */
	public int nrOfColumns();

	/**
	 * The number of rows of the data
	 * 
	 * @return The number of rows
	 */
	public int nrOfRows();

}
