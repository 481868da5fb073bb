/*
 * Two labelled text fields hold the guided local search settings, the lambda coefficient and the
 * iteration limit, side by side in a flow row. Values are written into the fields as text and
 * parsed again on every get, so whatever the user has typed is what the getters return. setEnabled
 * locks or unlocks only the two fields.
 */
package solletor.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GLSControl extends JPanel {
	
	private JLabel lambdaCoeffLabel = new JLabel("Lambda coefficient: ");
	
	private JTextField lambdaCoeffVal = new JTextField();
	
	private JLabel iterLabel = new JLabel("No. of iterations: ");
	
	private JTextField iterVal = new JTextField();
	
	
	
	public GLSControl() {
		super(new FlowLayout());
		// A fixed preferred size keeps the empty fields from collapsing to a sliver under
		// FlowLayout.
		lambdaCoeffVal.setPreferredSize(new Dimension(100,25));
		iterVal.setPreferredSize(new Dimension(100,25));
		placeComponents();
	}
	
	public void placeComponents() {
		JPanel lambdaPanel = new JPanel(new BorderLayout());
		lambdaPanel.add(lambdaCoeffLabel, BorderLayout.BEFORE_LINE_BEGINS);
		lambdaPanel.add(lambdaCoeffVal, BorderLayout.AFTER_LINE_ENDS);
		
		JPanel iterPanel = new JPanel(new BorderLayout());
		iterPanel.add(iterLabel, BorderLayout.BEFORE_LINE_BEGINS);
		iterPanel.add(iterVal, BorderLayout.AFTER_LINE_ENDS);
		JPanel tempRow = new JPanel(new FlowLayout());
		tempRow.add(lambdaPanel);
		tempRow.add(iterPanel);
		add(tempRow);
	}
	
	public double getLambdaCoefficient() {
		// Text that is not a number makes Double.parseDouble throw NumberFormatException;
		// surrounding spaces are ignored.
		return Double.parseDouble(lambdaCoeffVal.getText());
	}
	
	public void setLambdaCoefficient(double coefficient) {
		lambdaCoeffVal.setText(""+coefficient);
	}
	
	public int getIterations() {
		// Integer.parseInt does not trim, so "5 " or "2.5" throws NumberFormatException.
		return Integer.parseInt(iterVal.getText());
	}
	
	public void setIterations(int iterations) {
		iterVal.setText(""+iterations);
	}
	
	/**
	 * Only the text fields change state; super.setEnabled is not called, so the panel's own
	 * enabled flag stays as it was.
	 */
	public void setEnabled(boolean enabled) {
		lambdaCoeffVal.setEnabled(enabled);
		iterVal.setEnabled(enabled);
	}

}
