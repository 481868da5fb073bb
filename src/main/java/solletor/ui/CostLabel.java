/*
 * A label that shows a cost after the prefix Cost, with exactly two decimals, while keeping the
 * unrounded value for getCost.
 */
package solletor.ui;

import java.text.DecimalFormat;

import javax.swing.JLabel;

/**
 * Cost label to store/display the cost for a path.
 */
public class CostLabel extends JLabel {
	public CostLabel() {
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
	 * The text and the stored value are set together, so 3.14159 displays as 3.14 while getCost
	 * still returns 3.14159.
	 */
	public void setCost(double d) {
		super.setText("Cost: " + df.format(d));
		cost = d;
	}

	private double cost = 0.0;

	private DecimalFormat df = new DecimalFormat();
}
