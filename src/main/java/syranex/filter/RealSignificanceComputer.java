package syranex.filter;

import java.util.Arrays;
import java.util.Random;

import syranex.Miner;
import syranex.data.BoxThresholdChooser;
import syranex.data.RealLabeled2DData;
import syranex.sets.ItemSet;
import syranex.sets.TidSet;

/**
 * Estimates box p-values by sampling. NRRAND random row subsets are drawn per item-set size, and
 * the support of each subset's sorted column widths against the threshold vector is counted.
 */
public class RealSignificanceComputer {
	
	public RealLabeled2DData data;
	private int nrOfRows;
	
	//Anzahl der zu berechnenden Zufallsboxen
	public static int NRRAND = 10000;
	//Generator für Zufallszahlen
	private Random rand;
	
	//Threshold-Vektor
	private float[] chosenBoxThresholds;
	//Anzahl der Zufallsboxen pro Itemset-Größe und Support
	private int[][] counts;
	
	//Berechnet NRRAND Boxen aus zufälligen Zeilenmengen der Größe itemSetSize
	private float[][] computeBoxes(int itemSetSize){
		float allBoxes[][] = new float[NRRAND][];
		for (int i=0; i<NRRAND; i++){
			allBoxes[i]=computeBox(rowSubset(itemSetSize));
		}
		return allBoxes;
	}

	//Anzahl der führenden Positionen, an denen f1[i] >= f2[i] gilt
	private int support(float[] f1, float[] f2){
		int i;
		// Stops at the shorter array.
		for(i=0; i<Math.min(f1.length,f2.length); i++){
			if(f1[i]<f2[i]) return i;
		}
		return i;
	}
	
	//int[] Array von size-vielen verschiedenen Zufallszahlen zwischen 0 und nrOfRows-1 (sortiert)
	private int[] rowSubset(int itemSetSize){
		int[] out = new int[itemSetSize];
		for(int i=0; i<out.length; i++){
			out[i]=-1;
		}
		int nextInd;
		for(int i=0; i<itemSetSize; ){
			//erzeuge Zufallszahl -> nur neue Indizes übernehmen
			nextInd = rand.nextInt(nrOfRows);
			if( Arrays.binarySearch(out, nextInd)<0 ){
				out[0]=nextInd;
				Arrays.sort(out);
				i++;
			}
		}
		return out;
	}
	
	//erzeugt den Boxenvektor aus den durch rows indizierten Zeilen der Matrix data (und den jeweiligen Spaltenmaxima/minima) 
	private float[] computeBox(int[] rows){
		float out[] = new float[data.nrOfColumns()];
		for (int i=0; i<data.nrOfColumns(); i++){
			float max=-Float.MAX_VALUE;
			float min=Float.MAX_VALUE;	
			for(int j=0; j<rows.length; j++){
				// A NaN in any chosen row makes that column's width infinite, so it never falls
				// within a threshold.
				if(!Float.isNaN(data.getValue(rows[j],i))){
					max=Math.max(max, data.getValue(rows[j],i));				
					min=Math.min(min, data.getValue(rows[j],i));	
				}else{
					max=Float.POSITIVE_INFINITY;
					min=Float.NEGATIVE_INFINITY;
				}
			}
			// A single row gives width 0. No rows leaves max-min negative, which is clamped to 0.
			out[i]=Math.max(0,max-min);
		}
		Arrays.sort(out);
		return out;
	}

	public float logPvalue(ItemSet itemSet, TidSet tidSet){
		int outInt=0;
		int support = tidSet.getTids().length;
		int nrOfItems = itemSet.getItems().length;		
		// Counts samples whose support reaches the observed tid count. 25 of 10000 gives
		// log10(25.001/10000.001), about -2.60, and a support above nrOfColumns gives 0 hits.
		for(int i=data.nrOfColumns(); i>=support; i--){
			outInt += counts[nrOfItems][i];
		}
		//0.001 verhindert log(0)
		return (float)(Math.log((0.001+outInt)/(0.001+NRRAND))/Math.log(10)); 
	}
	
	public RealSignificanceComputer(RealLabeled2DData realData, float[] thresholdVector, int maxNrGenes){
		data=realData;
		nrOfRows=realData.nrOfRows();
		rand = new Random();
		chosenBoxThresholds = thresholdVector;
		// Index 0 is never filled. Item-set sizes 1 to maxNrGenes-1 are sampled.
		counts = new int[maxNrGenes][data.nrOfColumns()+1];
		float[][] allBoxes;
		for (int i=1; i<maxNrGenes; i++){	
			allBoxes = computeBoxes(i);
			for(int j=0; j<NRRAND; j++){
				counts[i][support(chosenBoxThresholds, allBoxes[j])]++;
			}
		}
	}
	
	public RealSignificanceComputer(BoxThresholdChooser btc){
		data=btc.data;
		nrOfRows=btc.nrOfRows;
		// Shares the chooser's Random, so sampling here advances that generator.
		rand=btc.rand;
		chosenBoxThresholds=btc.chosenBoxThresholds;
		counts = new int[Miner.maximalLengthOfAllPatterns+1][data.nrOfColumns()+1];
		float[][] allBoxes;
		for (int i=1; i<Miner.maximalLengthOfAllPatterns+1; i++){	
			allBoxes = computeBoxes(i);
			for(int j=0; j<NRRAND; j++){
				counts[i][support(chosenBoxThresholds, allBoxes[j])]++;
			}
		}
	}
	
	
}
