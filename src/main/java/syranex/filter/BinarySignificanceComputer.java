/*
 * Scores a block of a binary matrix, given as item rows and tid columns. The score is the log10
 * probability that all the block's unfixed cells are ones when each row's, or each column's,
 * remaining ones are placed at random among its unfixed cells. fixBlock marks a block's cells as
 * fixed: it takes them out of the per-row and per-column counts and records them in fixed, so
 * later scores skip them. Scores and fixing share these arrays, so the order of fixBlock calls
 * changes every later score.
 */
package syranex.filter;

import java.util.Arrays;

import syranex.data.BinaryLabeled2DData;
import syranex.sets.ArraySetWorker;
import syranex.sets.ItemSet;
import syranex.sets.TidSet;

public class BinarySignificanceComputer {
	
	private int[] verticalCounts;
	private int[] horizontalCounts;
	private int[] nrOfNonFixedRows;
	private int[] nrOfNonFixedColumns;
	
	/**
	 * For each row, the sorted column indices already fixed, or null while none are; binarySearch
	 * below relies on that sorting.
	 */
	private int fixed[][];
	
	public BinaryLabeled2DData data;

	public void showFixed(){
		for(int i=0; i<fixed.length; i++){
			if(fixed[i]!=null && fixed[i].length>0){
				System.out.println("Item "+i+": "+Arrays.toString(fixed[i]));
			}
		}
	}
	
	public float horizontalProbability(ItemSet itemSet, TidSet tidSet){
		int is[] = itemSet.getItems();
		int ts[] = tidSet.getTids();
		//Anzahl der nicht fixierten Einträge pro iid
		int[] discountedCounts = new int[is.length];
		for(int i=0; i<is.length; i++){
			for(int j=0; j<ts.length; j++){
				if(fixed[is[i]]==null||Arrays.binarySearch(fixed[is[i]],ts[j])<0){
					discountedCounts[i]++;
				}
			}
		}
		// For a row with n unfixed columns, k ones left and d unfixed block cells, this adds ln
		// C(n-d,k-d) - ln C(n,k); for n=10, k=5, d=2 that is ln(56/252), about -0.653 in log10.
		double out=0;
		for(int i=0; i<is.length; i++){
			out = out 
				- Functions.lnCombinations(nrOfNonFixedColumns[is[i]], horizontalCounts[is[i]]) +
				Functions.lnCombinations(nrOfNonFixedColumns[is[i]]-discountedCounts[i], horizontalCounts[is[i]]-discountedCounts[i]);
		}
		return (float)(out/Math.log(10));
	}

	public float verticalProbability(ItemSet itemSet, TidSet tidSet){
		int is[] = itemSet.getItems();
		int ts[] = tidSet.getTids();
		//Anzahl der nicht fixierten Einträge pro tid
		int[] discountedCounts = new int[ts.length];
		for(int i=0; i<is.length; i++){
			for(int j=0; j<ts.length; j++){
				if(fixed[is[i]]==null||Arrays.binarySearch(fixed[is[i]],ts[j])<0){
					discountedCounts[j]++;
				}
			}
		}
		double out=0;
		// The same sum taken per column, using that column's unfixed rows and its remaining ones.
		for(int j=0; j<ts.length; j++){
			out = out 
				- Functions.lnCombinations(nrOfNonFixedRows[ts[j]], verticalCounts[ts[j]]) +
				Functions.lnCombinations(nrOfNonFixedRows[ts[j]]-discountedCounts[j], verticalCounts[ts[j]]-discountedCounts[j]);
		}
		return (float)(out/Math.log(10));
	}
	
	public void fixBlock(ItemSet itemSet, TidSet tidSet){
		int is[] = itemSet.getItems();
		int ts[] = tidSet.getTids();
		int addedis[];
		int unionis[];
		for(int i=0; i<is.length; i++){
			if(fixed[is[i]]!=null){
				unionis = ArraySetWorker.union(ts,fixed[is[i]]);
				// addedis holds the block columns not yet fixed in this row, so cells fixed by an
				// earlier block are not counted twice.
				addedis = ArraySetWorker.diff(unionis,fixed[is[i]]);
			}else{
				unionis = ts;
				addedis = ts;
			}
			//neu fixierte Einträge aus den Zählern herausnehmen
			for(int j=0; j<addedis.length; j++){
				// Each newly fixed cell is taken to be a one, so it leaves both the ones count and
				// the unfixed count of its row and of its column.
				horizontalCounts[is[i]]--;
				verticalCounts[addedis[j]]--;
				nrOfNonFixedColumns[is[i]]--;
				nrOfNonFixedRows[addedis[j]]--;
				if(fixed[is[i]]!=null){
					fixed[is[i]] = ArraySetWorker.union(fixed[is[i]],addedis);				
				}else{
					fixed[is[i]] = addedis;
				}
			}
		}
	}

	public BinarySignificanceComputer(BinaryLabeled2DData data){
		this.data=data;
		//Anzahl der nicht fixierten Einträge pro Zeile/Spalte
		nrOfNonFixedRows = new int[data.nrOfColumns()];
		for(int i=0; i<nrOfNonFixedRows.length; i++){
			nrOfNonFixedRows[i] = data.nrOfRows();
		}
		nrOfNonFixedColumns = new int[data.nrOfRows()];
		for(int i=0; i<nrOfNonFixedColumns.length; i++){
			nrOfNonFixedColumns[i] = data.nrOfColumns();
		}
		//Anzahl der 1en pro Item/Transaktion
		verticalCounts = new int[data.nrOfColumns()];
		horizontalCounts = new int[data.nrOfRows()];
		for(int i=0; i<data.nrOfRows(); i++){
			for(int j=0; j<data.nrOfColumns(); j++){
				int v=data.getValue(i, j);
				horizontalCounts[i]+=v;
				verticalCounts[j]+=v;
			}
		}
		//noch nichts ist fixiert
		fixed = new int[data.nrOfRows()][];
	}
	
}
