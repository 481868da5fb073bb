package solletor.ui.panel;

import solletor.graph.Chromosome;
import solletor.graph.TSPInstance;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Panel to display a grid of GeneticGraphPanel instances
 * for the Genetic algorithm simulation.
 */
@SuppressWarnings("serial")
public class GeneticGraphDisplayPanel extends JPanel {
	
	private int popSize = 54; /**< Size of population of graph panels.*/
	private TSPInstance graph = null; /** Graph to display. */
	private List<GeneticGraphPanel> gPanels = null; /**< List of graph panels to display.*/
	private List<Chromosome> chromes = null; /**< List of chromosomes.*/
	
	/**
	 * GeneticGraphDisplayPanel default constructor.
	 */
	public GeneticGraphDisplayPanel() {
		// A 6 x 9 grid holds exactly the default 54 panels.
		super(new GridLayout(6, 9));
		
		gPanels = new ArrayList<GeneticGraphPanel>(popSize);
		
		for(int i = 0; i < popSize; ++i) {
			GeneticGraphPanel ggp = new GeneticGraphPanel();
			gPanels.add(ggp);
			this.add(ggp);
		}
	}
	
	/**
	 * GeneticGraphDisplayPanel constructor.
	 * @param size Number of graph panels to display.
	 */
	public GeneticGraphDisplayPanel(int size) {
		// With a fixed row count, GridLayout derives columns from the component count: 30 panels
		// give 10 rows of 3 columns, and 101 panels give 11 columns.
		super(new GridLayout(10, 10));
		
		popSize = size;
		gPanels = new ArrayList<GeneticGraphPanel>(popSize);
		
		for(int i = 0; i < popSize; ++i) {
			GeneticGraphPanel ggp = new GeneticGraphPanel();
			gPanels.add(ggp);
			this.add(ggp);
		}
	}
	
	/**
	 * Set instance of TSP associated with paths for GeneticGraphPanels.
	 */
	public void setTSPInstance(TSPInstance tsp) {
		graph = tsp;
		
		for(int i = 0; i < gPanels.size(); ++i) {
			gPanels.get(i).setTSPInstance(graph);
		}
	}
	
	/**
	 * Set chromosomes to display in GeneticGraphPanels.
	 */
	public void setChromosomes(List<Chromosome> chromosomes) {
		chromes = chromosomes;
		
		Iterator<GeneticGraphPanel> ggpIt = gPanels.iterator();
		Iterator<Chromosome> chromIt = chromes.iterator();
		// Stops at the shorter list. Extra panels keep their previous path, and extra chromosomes
		// are not shown.
		while(ggpIt.hasNext() && chromIt.hasNext()) {
			ggpIt.next().setPath(chromIt.next());
		}
	}
	
	/**
	 * Currently does nothing.
	 */
	public void addGraphPanel() {
	}
	
	/**
	 * Colour all GeneticGraphPanel borders in panel.
	 */
	public void colourAllBorders(Color colour) {
		for(GeneticGraphPanel panel : gPanels) {
			panel.setBorderColour(colour);
		}
	}
	
	/**
	 * Colour borders of GeneticGraphPanels which display certain chromosomes.
	 * @param chromosomes List of chromosomes to change colour.
	 * @param colour New colour of border.
	 */
	public void highlightBorders(List<Chromosome> chromosomes, Color colour) {
		
		// The map works as a set, so matching relies on Chromosome's equals and hashCode. Panels
		// whose path is not listed keep their current colour.
		Map<Chromosome, Boolean> map = new HashMap<Chromosome, Boolean>(chromosomes.size());
		for(Chromosome chrom : chromosomes) {
			map.put(chrom, true);
		}
		
		for(GeneticGraphPanel panel : gPanels) {
			// The null check avoids unboxing a missing entry, which would throw
			// NullPointerException.
			if(map.get(panel.getPath()) != null) {
				if(map.get(panel.getPath())) {
					panel.setBorderColour(colour);
					panel.highlightBorder(true);
				}
			}
		}
	}
}
