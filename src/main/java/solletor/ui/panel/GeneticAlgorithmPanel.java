package solletor.ui.panel;

import solletor.algorithm.GeneticAlgorithm;
import solletor.graph.Chromosome;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;
import solletor.ui.AbstractAnimationPanel;
import solletor.ui.BestCostLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Genetic algorithm simulation panel class.
 */
public class GeneticAlgorithmPanel extends AbstractAnimationPanel {
	
	private GeneticAlgorithm alg = null; /**< Genetic algorithm to simulate.*/
	private TSPInstance graph = null; /**< Graph to simulate algorithm on.*/

	private CostGraph cg = null; /**< Graph of algorithm's cost over iterations panel.*/
	private GeneticGraphDisplayPanel gp = null; /**< Graph of TSP instance panel.*/
	private GeneticControl gc = null; /**< Control panel for genetic algorithm.*/
	
	private BestCostLabel bl = null; /**< Label to display best cost.*/
	private GeneticGraphPanel bestChrom = null; /**< Panel for displaying best chromosome.*/
	private JLabel bestChromLabel = null; /**< Label for displaying best chromosome info.*/
	private GeneticGraphPanel parentChrom1 = null; /**< Panel for displaying first selected parent's chromosome.*/
	private JLabel parentChromLabel1 = null; /**< Label for displaying first selected parent chromosome info.*/
	private GeneticGraphPanel parentChrom2 = null; /**< Panel for displaying second selected parent's chromosome.*/
	private JLabel parentChromLabel2 = null; /**< Label for displaying second selected parent chromosome info.*/
	private GeneticGraphPanel childChrom = null; /**< Panel for displaying child chromosome.*/
	private JLabel childChromLabel = null; /**< Label for displaying child chromosome info.*/
	private JLabel genCountLabel = null; /**< Label for displaying current generation count.*/
	
	private DecimalFormat df = null; /**< Decimal format to display decimal numbers to the nearest 2 decimal places.*/
	
	/**
	 * Constructor for GeneticAlgorithmPanel.
	 * @param gen Genetic algorithm.
	 */
	public GeneticAlgorithmPanel(GeneticAlgorithm gen) {
		// The panel reads its population size, mutation rate and generation count from alg, so alg
		// and graph must be set before placeComponents runs.
		super(new BorderLayout());
		
		alg = gen;
		graph = gen.getGraph();
		
		// Always two decimal places, so 12.5 shows as "12.50" and 3.14159 as "3.14".
		df = new DecimalFormat();
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		
		placeComponents();
	}
	
	/**
	 * Places components in panel.
	 */
	public void placeComponents() {
		// One grid cell per population member. The cell count is fixed here, so initialise
		// rebuilds the grid when the population size changes.
		gp = new GeneticGraphDisplayPanel(alg.getPopulationSize());
		gp.setTSPInstance(graph);
		gp.setChromosomes(alg.getChromosomes());
		
		cg = new CostGraph();
		cg.setMinimumSize(new Dimension(0, 100));
		cg.setPreferredSize(new Dimension(100, 100));
		
		gc = new GeneticControl();
		gc.setPopulationSize(alg.getPopulationSize());
		gc.setMutationRate(alg.getMutationRate());
		gc.setGenerations(alg.getGenerations());
		
		genCountLabel = new JLabel();
		bl = new BestCostLabel();
		
		bestChrom = new GeneticGraphPanel();
		bestChromLabel = new JLabel("<html>Best Chromosome</html>");
		parentChrom1 = new GeneticGraphPanel();
		parentChromLabel1 = new JLabel("<html>Parent Chromosome 1</html>");
		parentChrom2 = new GeneticGraphPanel();
		parentChromLabel2 = new JLabel("<html>Parent Chromosome 2</html>");
		childChrom = new GeneticGraphPanel();
		childChromLabel = new JLabel("<html>Child Chromosome</html>");
		
		
		JPanel costPanel = new JPanel(new BorderLayout());
		costPanel.add(bl, BorderLayout.PAGE_END);
		
		JPanel updatePanel = new JPanel();
		updatePanel.setLayout(new BoxLayout(updatePanel, BoxLayout.Y_AXIS));
		
		bestChrom.setPreferredSize(new Dimension(100, 100));
		parentChrom1.setPreferredSize(new Dimension(100, 100));
		parentChrom2.setPreferredSize(new Dimension(100, 100));
		childChrom.setPreferredSize(new Dimension(100, 100));
		

		updatePanel.add(genCountLabel);
		updatePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		updatePanel.add(bestChromLabel);
		updatePanel.add(bestChrom);
		updatePanel.add(parentChromLabel1);
		updatePanel.add(parentChrom1);
		updatePanel.add(parentChromLabel2);
		updatePanel.add(parentChrom2);
		updatePanel.add(childChromLabel);
		updatePanel.add(childChrom);
		
		JPanel sidePanel = new JPanel(new BorderLayout());
		sidePanel.add(updatePanel, BorderLayout.CENTER);
		
		add(sidePanel, BorderLayout.LINE_END);
		add(gp, BorderLayout.CENTER);

		JPanel controlPanel = new JPanel(new BorderLayout());
		controlPanel.add(cg, BorderLayout.CENTER);
		controlPanel.add(gc, BorderLayout.PAGE_END);
		
		add(controlPanel, BorderLayout.PAGE_END);
	}
	
	/**
	 * Get algorithm instance.
	 * @return Algorithm instance.
	 */
	public GeneticAlgorithm getAlgorithm() {
		return alg;
	}
	
	/**
	 * Set algorithm instance.
	 * <b>Note:</b> Recreates components in panel.*/
	public void setAlgorithm(GeneticAlgorithm gen) {
		alg = gen;
		graph = gen.getGraph();
		removeAll();
		placeComponents();
	}
	
	/**
	 * Integer.parseInt and Double.parseDouble throw NumberFormatException on bad text. That is a
	 * subclass of IllegalArgumentException, so a caller catching IllegalArgumentException also
	 * catches unparsable input.
	 */
	@Override
	public void initialise() throws IllegalArgumentException {
		//check validity of inputs
		if(gc.getPopulationSize() > 1) {
			alg.setPopulationSize(gc.getPopulationSize());
			
			// The old grid is removed before the new one goes into CENTER. New chromosomes are
			// fetched only after setPopulationSize, so they match the new size.
			remove(gp);
			gp = new GeneticGraphDisplayPanel(alg.getPopulationSize());
			gp.setTSPInstance(graph);
			gp.setChromosomes(alg.getChromosomes());
			
			add(gp, BorderLayout.CENTER);
		}
		else {
			throw new IllegalArgumentException("Population size must be >1.");
		}
		
		// Zero passes this check; only negative rates are rejected.
		if(!(gc.getMutationRate() < 0)) {
			alg.setMutationRate(gc.getMutationRate());
		}
		else {
			throw new IllegalArgumentException("Mutation rate must be positive.");
		}
		
		if(!(gc.getGenerations() <= 0)) {
			alg.setGenerations(gc.getGenerations());
		}
		else {
			throw new IllegalArgumentException("Number of generations must be positive.");
		}
		// Inputs are locked only after every check passes, so a rejected value leaves the fields
		// editable. Settings applied before a later check fails stay applied to alg.
		gc.setEnabled(false); //don't allow changing of inputs
	}
	
	/**
	 * Updates the chromosome of a GeneticGraphPanel instance.
	 * @param panel Panel to update.
	 * @param colour Colour of highlighted border.
	 * @param chrom New chromosome for panel to display.
	 */
	public void updateChrom(GeneticGraphPanel panel, Color colour, Chromosome chrom) {
		// The side panels get no instance when they are created, so it is set on every update.
		panel.setTSPInstance(graph);
		panel.setPath(chrom);
		panel.highlightBorder(true);
		panel.setBorderColour(colour);
	}
	
	@Override
	public void updateView() {
		// Needs at least two parents and one child; get(0) and get(1) below throw
		// IndexOutOfBoundsException otherwise.
		bl.setCost(alg.getFittestChromosome().cost());
		gp.setChromosomes(alg.getChromosomes());
		
		List<Chromosome> parents = alg.getParents();
		List<Chromosome> children = alg.getChildren();
		
		// All borders reset to black first, so highlights from the previous generation do not
		// persist. Children are coloured after parents, so a chromosome in both lists ends up
		// green.
		gp.colourAllBorders(Color.BLACK);
		gp.highlightBorders(parents, Color.RED);
		gp.highlightBorders(children, Color.GREEN);

		genCountLabel.setText("Generation #: " + alg.getGeneration() + "/" + alg.getGenerations());
		
		updateChrom(bestChrom, Color.BLUE, alg.getFittestChromosome());
		bestChromLabel.setText("<html>Best Chromosome<br>Cost: " + df.format(alg.getFittestChromosome().cost()) + "</html>");

		updateChrom(parentChrom1, Color.RED, alg.getParents().get(0));
		parentChromLabel1.setText("<html>Parent Chromosome 1<br>Cost: " + df.format(parents.get(0).cost()) + "</html>");
		
		updateChrom(parentChrom2, Color.RED, alg.getParents().get(1));
		parentChromLabel2.setText("<html>Parent Chromosome 2<br>Cost: " + df.format(parents.get(1).cost()) + "</html>");
		
		updateChrom(childChrom, Color.GREEN, alg.getChildren().get(0));
		childChromLabel.setText("<html>Child Chromosome<br>Cost: " + df.format(children.get(0).cost()) + "</html>");
		
		// Each updateView call adds exactly one point to the cost graph.
		cg.addCost(alg.getFittestChromosome().cost());
		
		repaint();
	}
	
	/**
	 * This doesn't need to do anything, only here
	 * to be compatible with {@link AbstractAnimationPanel}.
	 */
	@Override
	public void setComparisonTour(Tour tour) {}
}
