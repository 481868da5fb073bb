/*
 * Input row for three simulated annealing settings: starting temperature, cooling step and
 * attempts per temperature. Each is kept as text and converted on every get. The owning panel
 * fills the fields from the algorithm, reads them when a run starts and disables them for the run.
 * main shows the row alone in a frame for a manual check.
 */
package solletor.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SimulatedAnnealingControl extends JPanel {
	private JLabel tempLabel = new JLabel("Temperature: ");
	private JTextField tempVal = new JTextField();
	private JLabel deltaLabel = new JLabel("dT: ");
	private JTextField deltaVal = new JTextField();
	private JLabel iterLabel = new JLabel("Iterations at each temp: ");
	private JTextField iterVal = new JTextField();
	
	public SimulatedAnnealingControl() {
		super(new FlowLayout());
		tempVal.setPreferredSize(new Dimension(150, 25));
		deltaVal.setPreferredSize(new Dimension(50, 25));
		iterVal.setPreferredSize(new Dimension(50, 25));
		
		placeComponents();
	}
	
	public void placeComponents() {
		JPanel tempPanel = new JPanel(new BorderLayout());
		JPanel deltaPanel = new JPanel(new BorderLayout());
		JPanel iterPanel = new JPanel(new BorderLayout());
		
		tempPanel.add(tempLabel, BorderLayout.LINE_START);
		tempPanel.add(tempVal, BorderLayout.LINE_END);
		deltaPanel.add(deltaLabel, BorderLayout.LINE_START);
		deltaPanel.add(deltaVal, BorderLayout.LINE_END);
		iterPanel.add(iterLabel, BorderLayout.LINE_START);
		iterPanel.add(iterVal, BorderLayout.LINE_END);
		
		JPanel tempRow = new JPanel(new FlowLayout());
		tempRow.add(tempPanel);
		tempRow.add(deltaPanel);
		tempRow.add(iterPanel);
		
		add(tempRow);
	}
	
	/**
	 * Double.parseDouble accepts forms such as "1e5" and surrounding whitespace; empty text throws
	 * NumberFormatException.
	 */
	public double getTemperature() { return Double.parseDouble(tempVal.getText()); }
	/**
	 * Concatenation uses Double.toString, so 1000 appears as "1000.0" and 10000000 as "1.0E7";
	 * getTemperature parses both forms back.
	 */
	public void setTemperature(double t) { tempVal.setText(t + ""); }
	
	public double getDelta() { return Double.parseDouble(deltaVal.getText()); }
	public void setDelta(double d) { deltaVal.setText(d + ""); }
	
	/**
	 * Empty or non-integer text, such as "2.5", throws NumberFormatException.
	 */
	public int getIterations() { return Integer.parseInt(iterVal.getText()); }
	public void setIterations(int i) { iterVal.setText(i + ""); }
	
	/**
	 * Only the three text fields are switched; super.setEnabled is never called, so the panel
	 * keeps its own enabled flag.
	 */
	public void setEnabled(boolean b) {
		if (b) {
			tempVal.setEnabled(true);
			deltaVal.setEnabled(true);
			iterVal.setEnabled(true);
		} else {
			tempVal.setEnabled(false);
			deltaVal.setEnabled(false);
			iterVal.setEnabled(false);
		}
	}
	
	/**
	 * The control is built without an algorithm, so every field starts empty.
	 */
	public static void main(String[] args) {
		JFrame saControlTest = new JFrame("SimulatedAnnealingControl Test");
		saControlTest.getContentPane().add(new SimulatedAnnealingControl(), BorderLayout.CENTER);
		saControlTest.pack();
		saControlTest.setVisible(true);
		
	}
}
