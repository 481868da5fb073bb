/*
 * Input row that holds the iteration limit for a random tour search as text; the owning panel
 * fills it, reads it back when a run starts and then disables it.
 */
package solletor.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RandomSearchControl extends JPanel {
	private JLabel iterLabel = new JLabel("No. of iterations: ");
	private JTextField iterVal = new JTextField();
	
	public RandomSearchControl() {
		super(new FlowLayout());
		iterVal.setPreferredSize(new Dimension(100, 25));
		
		placeComponents();
	}
	
	public void placeComponents() {
		JPanel iterPanel = new JPanel(new BorderLayout());
		
		iterPanel.add(iterLabel, BorderLayout.LINE_START);
		iterPanel.add(iterVal, BorderLayout.LINE_END);
		
		JPanel tempRow = new JPanel(new FlowLayout());
		tempRow.add(iterPanel);
		
		add(tempRow);
	}
	
	/**
	 * Empty or non-numeric text such as "" or "10.5" throws NumberFormatException, which is a
	 * subclass of IllegalArgumentException.
	 */
	public int getIterations() { return Integer.parseInt(iterVal.getText()); }
	public void setIterations(int i) { iterVal.setText(i + ""); }
	
	/**
	 * Only the text field is toggled; super.setEnabled is not called.
	 */
	public void setEnabled(boolean b) {
		iterVal.setEnabled(b);
	}
}
