package solletor.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Control panel for hill climbing with random restarts.
 */
public class HCRandomRestartControl extends JPanel {
	private JLabel restartLabel = new JLabel("No. of restarts: "); /**< No. of restarts label.*/
	private JTextField restartVal = new JTextField(); /**< No. of restarts value text field.*/
	
	/**
	 * HCRandomRestartControl constructor.
	 */
	public HCRandomRestartControl() {
		super(new FlowLayout());
		
		restartVal.setPreferredSize(new Dimension(100, 25));
		
		placeComponents();
	}
	
	/**
	 * Places components in panel.
	 */
	public void placeComponents() {
		JPanel restartPanel = new JPanel(new BorderLayout());
		restartPanel.add(restartLabel, BorderLayout.LINE_START);
		restartPanel.add(restartVal, BorderLayout.LINE_END);
		
		this.add(restartPanel);
	}
	
	/**
	 * Get number of restarts.
	 * @return Number of restarts.
	 */
	public int getNumberOfRestarts() {
		// Throws NumberFormatException on empty or non-numeric text.
		return Integer.parseInt(restartVal.getText());
	}
	
	/**
	 * Set number of restarts.
	 */
	public void setNumberOfRestarts(int restarts) {
		restartVal.setText(Integer.toString(restarts));
	}
	
	/**
	 * Only the text field is toggled; super.setEnabled is not called.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		restartVal.setEnabled(enabled);
	}
}
