/*
 * A label that shows a cost after the prefix Best cost, with exactly two decimals, while keeping
 * the unrounded value for numeric reads.
 */
package solletor.ui;

import java.text.DecimalFormat;

import javax.swing.JLabel;

/**
 * Best cost label to store/display the cost for a path.
 */
public class BestCostLabel extends JLabel {
	public BestCostLabel() {
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
	}

	public double getCost() {
		return cost;
	}

	public String getCostString() {
		return super.getText();
	}

	/**
	 * For example, 2.5 is displayed with two decimals, as 2.50.
	 */
	public void setCost(double d) {
		super.setText("Best cost: " + df.format(d));
		cost = d;
	}

	private double cost = 0.0;

	private DecimalFormat df = new DecimalFormat();
}
