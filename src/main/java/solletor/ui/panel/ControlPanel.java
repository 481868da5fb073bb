package solletor.ui.panel;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Container object for a panels ButtonPanel
 * and a slider to control animation delay
 *
 */
public class ControlPanel extends JPanel {

	
	/** Container object for start/stop buttons */
	private ButtonPanel buttonPanel = new ButtonPanel();
	
	/** Label to display solution cost */
	private JLabel costLabel = null;
	
	/** Slider to control animation delay */
	private JSlider slider = null;
	
	/**
	 * Instamtiates a ControlPanel instance with the given 
	 * parameters. Initialises and places ButtonPanel, costLabel
	 * and delay slider
	 * 
	 * @param min min value for delay slider
	 * @param max max value for delay slider
	 */
	public ControlPanel(int min, int max) {
		super(new BorderLayout());
		add(buttonPanel, BorderLayout.BEFORE_LINE_BEGINS); 
		costLabel = new JLabel();
		add(costLabel, BorderLayout.AFTER_LINE_ENDS);
		
		// Delay Slider
		slider = new JSlider(min, max, (int) (max * 0.75));
		Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
		labels.put(slider.getMaximum(), new JLabel("Fast"));
		labels.put(slider.getMinimum(), new JLabel("Slow"));
		slider.setLabelTable(labels);
		slider.setPaintLabels(true);
		slider.setMajorTickSpacing((max-min)/10);
		slider.setPaintTicks(true);
		add(slider, BorderLayout.CENTER);
	}
	
	/**
	 * @return buttonPanel for the ControlPanel
	 */
	public ButtonPanel getButtonPanel() {
		return buttonPanel;
	}
	
	/**
	 * @return JLabel displaying current solution's cost
	 */
	public JLabel getCostLabel() {
		return costLabel;
	}
	
	/**
	 * @return JSlider object used to control animation delay
	 */
	public JSlider getSlider() {
		return slider;
	}
	
	/**
	 * @return animation delay specfied by the slider.
	 */
	public int getDelay() {
		return slider.getValue();
	}
}
