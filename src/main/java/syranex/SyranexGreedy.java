package syranex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import syranex.data.BinaryLabeled2DData;
import syranex.data.RealLabeled2DData;
import syranex.filter.AnnotatedClosedSets;
import syranex.filter.AnnotatedTidSetSetItemSet;
import syranex.filter.SignificanceComputer;
import syranex.sets.TidSetSetItemSet;
import syranex.tools.InputReaderGreedy;
import syranex.tools.OutputWriter;
import syranex.tools.Timer;

/**
 * Main class, filters significant triclusters from a list of closed sets
 */
public class SyranexGreedy {

  /**
   * Constructor. Filters significant triclusters from a list of closed sets
   * 
   * @param inputFile
   *            The name of the file with the tricluster options
   */
  public SyranexGreedy(File inputFile) {
    // When inputFile is null the settings already held by InputReaderGreedy are used unchanged.
    if (inputFile != null) {
      InputReaderGreedy.InitializeInputReader(inputFile);
    }

    // Setting variables which are given in the input file
    File dataFolder = InputReaderGreedy.dataFolder;
    File outputGreedyFile = InputReaderGreedy.outputGreedyFile;
    int numberGreedy = InputReaderGreedy.numberGreedy;

    // Reading in all input data
    System.out.println("Reading data from files...");
    // Empty arrays rather than null; a file that fails to read stops the filter step below.
    BinaryLabeled2DData[] binaryData = new BinaryLabeled2DData[0];
    RealLabeled2DData[] realData = new RealLabeled2DData[0];
    float[][] thresholdVectors = new float[0][];
    TidSetSetItemSet[] arrayMaximalClosedSets = new TidSetSetItemSet[0];

    FileInputStream fis = null;
    ObjectInputStream in = null;
    // The files are read in this order. An exception stops the reading there and is thrown on, so
    // no greedy cover is written from partial data.
    try {
      fis = new FileInputStream(new File(dataFolder, "binaryData"));
      in = new ObjectInputStream(fis);
      binaryData = (BinaryLabeled2DData[]) in.readObject();
      in.close();
      fis = new FileInputStream(new File(dataFolder, "realData"));
      in = new ObjectInputStream(fis);
      realData = (RealLabeled2DData[]) in.readObject();
      in.close();
      fis = new FileInputStream(new File(dataFolder, "thresholdVectors"));
      in = new ObjectInputStream(fis);
      thresholdVectors = (float[][]) in.readObject();
      in.close();
      fis = new FileInputStream(new File(dataFolder, "closedSets"));
      in = new ObjectInputStream(fis);
      arrayMaximalClosedSets = (TidSetSetItemSet[]) in.readObject();
      in.close();
    } catch (IOException ex) {
      throw new RuntimeException(ex);
    } catch (ClassNotFoundException ex) {
      throw new RuntimeException(ex);
    }

    // ==============================================for
    // GreedyImplementation========================================================//

    Timer timer = new Timer();
    timer.start();
    // Find the maxNrGenes to initialize the table dimensions
    int maxNrGenes = 0;
    // maxNrGenes is the largest item count over all closed sets. It is handed to
    // SignificanceComputer plus one, e.g. 6 when the largest set has 5 items.
    for (int i = 0; i < arrayMaximalClosedSets.length; i++) {
      int NrGenes = arrayMaximalClosedSets[i].getItems().length;
      if (NrGenes > maxNrGenes)
        maxNrGenes = NrGenes;
    }
    System.out.println("maxNrGenes: ==>" + maxNrGenes);
    timer.stop();
    System.out.println("Time cost to find the maxNrGenes: " + timer.getIntervalInSeconds());
    System.out.println("Number of found closedSets: " + arrayMaximalClosedSets.length);

    // Initiate the greedy covering
    System.out.println("Initiating greedy covering...");
    Timer t1 = new Timer();
    Timer t3 = new Timer();
    SignificanceComputer sc = new SignificanceComputer(binaryData, realData, thresholdVectors,
        maxNrGenes + 1);
    AnnotatedClosedSets acs = new AnnotatedClosedSets(arrayMaximalClosedSets);

    System.out.println("Performing greedy covering...");
    OutputWriter.setFile(outputGreedyFile);
    System.out.println("Modules most significant, greedy...");

    t1.start();
    // At most numberGreedy modules are output. The loop stops early once no sets remain.
    for (int i = 0; i < numberGreedy; i++) {
      t3.start();
      AnnotatedClosedSets newAcs = new AnnotatedClosedSets();
      AnnotatedTidSetSetItemSet[] acsArray = acs.toArray();
      // Every remaining set gets its significance recomputed each round, after the previous
      // round's fixBlock call. Each set is then added to a fresh collection, and first() is read
      // from that collection.
      for (int j = 0; j < acsArray.length; j++) {

        AnnotatedTidSetSetItemSet atssis = acsArray[j];
        atssis.addSignificance(sc.verticalSignificance(atssis)); // add
                                                                 // significance
                                                                 // for
                                                                 // atssis
        newAcs.add(atssis); // add each atssis to newAcs which is a
                            // collection of atssis
      }
      // With no sets left there is nothing to select, so the loop ends.
      if (newAcs.size() == 0)
        break;
      AnnotatedTidSetSetItemSet best = newAcs.first();// select the atssis
                                                      // with the highest
                                                      // SIGNIFICANCE
      newAcs.remove(best);
      // The chosen set was removed from the collection kept for later rounds, so it is never
      // output twice.
      acs = newAcs; // rest acs collection
      // Output modules are numbered from 1, while the timing message below uses the 0-based round
      // index.
      OutputWriter.addToOutput(best.toStringM(i + 1)); // output of the atssis
                                                       // with the highest
                                                       // significance
      sc.fixBlock(best);

      t3.stop();
      System.out.println("Time cost to find the " + i + " 's module cost time:  "
          + t3.getIntervalInSeconds());
      t3 = new Timer();
    }
    t1.stop();

    // Write output
    OutputWriter.writeOutput();
    System.out.println("Time cost to find all the modules: " + t1.getIntervalInSeconds());
    System.out.println("Done!");
  }

  /**
   * @param args
   *            The first argument is assumed to be the name of the file with
   *            tricluster options
   */
  public static void main(String[] args) {
    // The options file name is required. Running with no argument throws
    // ArrayIndexOutOfBoundsException.
    String filterData = args[0];

    System.out.println("=====================Filter starts=====================");
    Timer t1 = new Timer();
    t1.start();
    @SuppressWarnings("unused")
    SyranexGreedy m = new SyranexGreedy(new File(filterData));
    t1.stop();
    System.out.println("Filtering step time cost: " + t1.getIntervalInSeconds());
    System.out.println("Miner and Filter time cost in total: " + t1.getIntervalInSeconds());
  }

}
