package solletor.ui.panel;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Container object for the start, pause and step buttons
 * that drive an animation
 *
 */
public class ButtonPanel extends JPanel {

	/** Runs the animation continuously */
	private JButton startButton = new JButton("Start");

	/** Stops a running animation */
	private JButton pauseButton = new JButton("Pause");

	/** Advances the animation by one step */
	private JButton stepButton = new JButton("Step");

	/**
	 * Places the three buttons left to right
	 */
	public ButtonPanel() {
		add(startButton);
		add(pauseButton);
		add(stepButton);
	}

	/**
	 * @return button that starts the animation
	 */
	public JButton getStartButton() {
		return startButton;
	}

	/**
	 * @return button that pauses the animation
	 */
	public JButton getPauseButton() {
		return pauseButton;
	}

	/**
	 * @return button that performs a single step
	 */
	public JButton getStepButton() {
		return stepButton;
	}
}
