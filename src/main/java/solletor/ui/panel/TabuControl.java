/*
 * Input row that holds the tabu list size and the iteration count as text; values are parsed on
 * each get, and setEnabled toggles both fields together.
 */
package solletor.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TabuControl extends JPanel {
	private JLabel tabuLabel = new JLabel("Tabu size: ");
	private JTextField tabuVal = new JTextField();
	private JLabel iterLabel = new JLabel("No. of iterations: ");
	private JTextField iterVal = new JTextField();
	
	public TabuControl() {
		super(new FlowLayout());
		tabuVal.setPreferredSize(new Dimension(100, 25));
		iterVal.setPreferredSize(new Dimension(100, 25));
		
		placeComponents();
	}
	
	public void placeComponents() {
		JPanel tabuPanel = new JPanel(new BorderLayout());
		JPanel iterPanel = new JPanel(new BorderLayout());
		
		tabuPanel.add(tabuLabel, BorderLayout.LINE_START);
		tabuPanel.add(tabuVal, BorderLayout.LINE_END);
		iterPanel.add(iterLabel, BorderLayout.LINE_START);
		iterPanel.add(iterVal, BorderLayout.LINE_END);
		
		JPanel tempRow = new JPanel(new FlowLayout());
		tempRow.add(tabuPanel);
		tempRow.add(iterPanel);
		
		add(tempRow);
	}
	
	/**
	 * setTabuSize(5) shows "5" and getTabuSize parses it back to 5. There is no range check here,
	 * so 0 or negative values reach the caller, and non-numeric text throws NumberFormatException.
	 */
	public int getTabuSize() { return Integer.parseInt(tabuVal.getText()); }
	public void setTabuSize(int t) { tabuVal.setText(t + ""); }
	
	public int getIterations() { return Integer.parseInt(iterVal.getText()); }
	public void setIterations(int i) { iterVal.setText(i + ""); }
	
	/**
	 * Only the two text fields change; super.setEnabled is not called.
	 */
	public void setEnabled(boolean b) {
		if (b) {
			tabuVal.setEnabled(true);
			iterVal.setEnabled(true);
		} else {
			tabuVal.setEnabled(false);
			iterVal.setEnabled(false);
		}
	}
	
}
