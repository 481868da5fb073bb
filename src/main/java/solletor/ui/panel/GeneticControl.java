package solletor.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Control panel for Genetic algorithm.
 */
@SuppressWarnings("serial")
public class GeneticControl extends JPanel {
	private JLabel popLabel = new JLabel("Population size: "); /**< Label for population size.*/
	private JTextField popVal = new JTextField(); /**< Text field to specify population size.*/
	
	private JLabel mutationLabel = new JLabel("Mutation rate: "); /**< Label for mutation rate.*/
	private JTextField mutationVal = new JTextField(); /**< Text field to specify mutation rate.*/
	
	private JLabel genLabel = new JLabel("No. of generations: "); /**< Label for number of generations.*/
	private JTextField genVal = new JTextField(); /**< Text field to specify number of generations.*/
	
	/**
	 * GeneticControl constructor.
	 */
	public GeneticControl() {
		super(new FlowLayout());
		
		popVal.setPreferredSize(new Dimension(100, 25));
		mutationVal.setPreferredSize(new Dimension(100, 25));
		genVal.setPreferredSize(new Dimension(100, 25));
		
		placeComponents();
	}
	
	/**
	 * Places components in panel.
	 */
	public void placeComponents() {
		JPanel popPanel = new JPanel(new BorderLayout());
		popPanel.add(popLabel, BorderLayout.LINE_START);
		popPanel.add(popVal, BorderLayout.LINE_END);
		
		JPanel mutationPanel = new JPanel(new BorderLayout());
		mutationPanel.add(mutationLabel, BorderLayout.LINE_START);
		mutationPanel.add(mutationVal, BorderLayout.LINE_END);
		
		JPanel genPanel = new JPanel(new BorderLayout());
		genPanel.add(genLabel, BorderLayout.LINE_START);
		genPanel.add(genVal, BorderLayout.LINE_END);
		
		
		
		JPanel controlRow = new JPanel(new FlowLayout());
		controlRow.add(popPanel);
		controlRow.add(mutationPanel);
		controlRow.add(genPanel);
		
		this.add(controlRow);
	}
	
	/**
	 * Get population size.
	 * @return Population size.
	 */
	public int getPopulationSize() {
		// Throws NumberFormatException on empty or non-numeric text, including text with
		// surrounding spaces.
		return Integer.parseInt(popVal.getText());
	}
	
	/**
	 * Set text of population size field.
	 */
	public void setPopulationSize(int size) {
		popVal.setText("" + size);
	}
	
	/**
	 * Get mutation rate.
	 * @return mutation rate.
	 */
	public double getMutationRate() {
		// Unlike parseInt, this ignores surrounding whitespace and accepts forms such as "1e-3".
		return Double.parseDouble(mutationVal.getText());
	}
	
	/**
	 * Set text of mutation rate field.
	 */
	public void setMutationRate(double rate) {
		// Uses Double.toString, so 0.05 shows as "0.05" but 0.0001 shows as "1.0E-4", which parses
		// back to the same value.
		mutationVal.setText("" + rate);
	}
	
	/**
	 * Get number of generations.
	 * @return Current number of generations.
	 */
	public int getGenerations() {
		return Integer.parseInt(genVal.getText());
	}
	
	/**
	 * Set text in generations field.
	 * @param generations Number of generations. 
	 */
	public void setGenerations(int generations) {
		genVal.setText("" + generations);
	}
	
	/**
	 * Only the three text fields are toggled; super.setEnabled is not called, so the panel's own
	 * enabled state never changes.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		popVal.setEnabled(enabled);
		mutationVal.setEnabled(enabled);
		genVal.setEnabled(enabled);
	}
}
