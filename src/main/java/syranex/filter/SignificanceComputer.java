/*
 * Combines one binary and one real significance computer per dataset into a single log10 score for
 * an annotated set. Binary computer i scores the set's items against the set's i-th tid set, real
 * computer i against its i-th boxed tid set, and all terms are summed. The Corrected variants add
 * log10 of the number of blocks of the same shape: one binomial term for the items among the rows
 * and one for each tid set among its columns. fixBlock only updates the binary computers, so only
 * binary terms react to fixed cells.
 */
package syranex.filter;

import syranex.data.BinaryLabeled2DData;
import syranex.data.BoxThresholdChooser;
import syranex.data.RealLabeled2DData;

public class SignificanceComputer {
	
	BinarySignificanceComputer bsc[];
	RealSignificanceComputer rsc[];
	
	public float horizontalSignificanceCorrected(AnnotatedTidSetSetItemSet atssis){
		float binaryPvalue=0;
		for(int i=0; i<bsc.length; i++){
			binaryPvalue+=bsc[i].horizontalProbability(
					atssis.getItemSet(),
					atssis.getTidSet(i));
		}
		float realPvalue=0;
		for(int i=0; i<rsc.length; i++){
			realPvalue+=rsc[i].logPvalue(
					atssis.getItemSet(),
					atssis.getBoxedTidSet(i));
		}
		float out = binaryPvalue+realPvalue;
		int nrOfRows;
		// The row count comes from the first binary dataset, or from the first real one if there
		// is none; with no datasets at all, rsc[0] throws ArrayIndexOutOfBoundsException.
		if(bsc.length>0){ 
			nrOfRows = bsc[0].data.nrOfRows();
		}else{
			nrOfRows = rsc[0].data.nrOfRows();
		}
		// With 20 rows and 3 items this adds log10 C(20,3) = log10 1140, about 3.06, so a raw
		// score of -5 becomes about -1.94.
		out=(float)(out+Functions.lnCombinations(nrOfRows, atssis.getItemSet().getItems().length)/Math.log(10));
		for(int i=0; i<bsc.length; i++){
			int nrOfColumns = bsc[i].data.nrOfColumns();
			out=(float)(out+Functions.lnCombinations(nrOfColumns, atssis.getTidSet(i).getTids().length)/Math.log(10));
		}
		for(int i=0; i<rsc.length; i++){
			int nrOfColumns = rsc[i].data.nrOfColumns();
			out=(float)(out+Functions.lnCombinations(nrOfColumns, atssis.getBoxedTidSet(i).getTids().length)/Math.log(10));
		}
		return out;
	}

	/**
	 * The same sum as horizontalSignificanceCorrected, without any binomial terms.
	 */
	public float horizontalSignificance(AnnotatedTidSetSetItemSet atssis){
		float binaryPvalue=0;
		for(int i=0; i<bsc.length; i++){
			binaryPvalue+=bsc[i].horizontalProbability(
					atssis.getItemSet(),
					atssis.getTidSet(i));
		}
		float realPvalue=0;
		for(int i=0; i<rsc.length; i++){
			realPvalue+=rsc[i].logPvalue(
					atssis.getItemSet(),
					atssis.getBoxedTidSet(i));
		}
		float out = binaryPvalue+realPvalue;
		return out;
	}

	/**
	 * Like the horizontal version, but the binary terms are computed per column; the real terms
	 * and the binomial terms are the same.
	 */
	public float verticalSignificanceCorrected(AnnotatedTidSetSetItemSet atssis){
		float binaryPvalue=0;
		for(int i=0; i<bsc.length; i++){
			binaryPvalue+=bsc[i].verticalProbability(
					atssis.getItemSet(),
					atssis.getTidSet(i));
		}
		float realPvalue=0;
		for(int i=0; i<rsc.length; i++){
			realPvalue+=rsc[i].logPvalue(
					atssis.getItemSet(),
					atssis.getBoxedTidSet(i));
		}
		float out = binaryPvalue+realPvalue;
		int nrOfRows;
		if(bsc.length>0){ 
			nrOfRows = bsc[0].data.nrOfRows();
		}else{
			nrOfRows = rsc[0].data.nrOfRows();
		}
		out=(float)(out+Functions.lnCombinations(nrOfRows, atssis.getItemSet().getItems().length)/Math.log(10));
		for(int i=0; i<bsc.length; i++){
			int nrOfColumns = bsc[i].data.nrOfColumns();
			out=(float)(out+Functions.lnCombinations(nrOfColumns, atssis.getTidSet(i).getTids().length)/Math.log(10));
		}
		for(int i=0; i<rsc.length; i++){
			int nrOfColumns = rsc[i].data.nrOfColumns();
			out=(float)(out+Functions.lnCombinations(nrOfColumns, atssis.getBoxedTidSet(i).getTids().length)/Math.log(10));
		}
		return out;
	}

	public float verticalSignificance(AnnotatedTidSetSetItemSet atssis){
		float binaryPvalue=0;
		for(int i=0; i<bsc.length; i++){
			binaryPvalue+=bsc[i].verticalProbability(
					atssis.getItemSet(),
					atssis.getTidSet(i));
		}
		float realPvalue=0;
		for(int i=0; i<rsc.length; i++){
			realPvalue+=rsc[i].logPvalue(
					atssis.getItemSet(),
					atssis.getBoxedTidSet(i));
		}
		float out = binaryPvalue+realPvalue;
		return out;
	}
	
	public void fixBlock(AnnotatedTidSetSetItemSet atssis){
		for(int i=0; i<bsc.length; i++){
			bsc[i].fixBlock(atssis.getItemSet(),
					atssis.getTidSet(i));
		}
	}
	
	public void  showFixedBinary(int i){
		bsc[i].showFixed();
	}
	
	/**
	 * thresholdVectors[i] goes with realData[i]. Each real computer draws its random boxes here,
	 * and its count table has maxNrGenes rows, so scored item sets need fewer than maxNrGenes
	 * items.
	 */
	public SignificanceComputer(BinaryLabeled2DData binaryData[], RealLabeled2DData realData[], float[][] thresholdVectors, int maxNrGenes){
		bsc = new BinarySignificanceComputer[binaryData.length];
		for(int i=0; i<binaryData.length; i++){			
			bsc[i] = new BinarySignificanceComputer(binaryData[i]);
		}
		rsc = new RealSignificanceComputer[realData.length];
		for(int i=0; i<realData.length; i++){			
			rsc[i] = new RealSignificanceComputer(realData[i], thresholdVectors[i], maxNrGenes);
		}
	}

	/**
	 * Each real computer takes its data, random generator and thresholds from its chooser, with
	 * count tables sized by Miner.maximalLengthOfAllPatterns plus one.
	 */
	public SignificanceComputer(BinaryLabeled2DData[] binaryData, BoxThresholdChooser[] btc) {
		bsc = new BinarySignificanceComputer[binaryData.length];
		for(int i=0; i<binaryData.length; i++){		
			bsc[i] = new BinarySignificanceComputer(binaryData[i]);
		}	
		rsc = new RealSignificanceComputer[btc.length];
		for(int i=0; i<btc.length; i++){
			rsc[i] = new RealSignificanceComputer(btc[i]);
		}	
	}
	
}
