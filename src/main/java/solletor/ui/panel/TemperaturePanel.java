package solletor.ui.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * A panel for displaying simulated annealing's temperature at each iteration as a
 * filled graph.
 */
public class TemperaturePanel extends JPanel {
  public static final int BORDER = 20;
  private double max;
  private LinkedList<Double> tempHist;
  private DecimalFormat df = new DecimalFormat();

  /**
   * Constructs a temperature panel.
   *
   * @param t The maximum value for the vertical temperature axis.
   */
  public TemperaturePanel(double t) {
    max = t;
    tempHist = new LinkedList<>();

    df.setMinimumFractionDigits(2);
    df.setMaximumFractionDigits(2);
  }

  /**
   * Sets the maximum value for the vertical temperature axis.
   *
   * @param t The maximum temperature.
   */
  public void setMaxTemperature(double t) {
    max = t;
  }

  /**
   * Add a new temperature value to be plotted.
   *
   * @param d New temperature.
   */
  public synchronized void addTemperature(Double d) {
    tempHist.addLast(d);
  }

  /**
   * Draws the horizontal axis for the temperature panel.
   *
   * @param g A graphical context.
   */
  public void drawXAxis(Graphics g) {
    // Number of recorded iterations
    String s = "" + tempHist.size();

    // Iteration count, displayed bottom right
    g.drawString(s, getWidth() - 2 * BORDER, getHeight() - 3);

    // Draw x-axis
    g.drawLine(BORDER, getHeight() - BORDER, getWidth() - BORDER, getHeight() - BORDER);

    // Write the x axis label
    String label = "Iter";
    int labelWidth = g.getFontMetrics().stringWidth(label);
    g.drawString(label, (getWidth()-labelWidth)/2, getHeight() - 3);
  }

  /**
   * Draws the vertical axis for the temperature panel.
   *
   * @param g A graphical context.
   */
  public void drawYAxis(Graphics g) {
    String s = "" + df.format(max);
    g.drawString(s, 1, BORDER);

    // Draw y-axis
    g.drawLine(BORDER, BORDER, BORDER, getHeight() - BORDER);

    String label = "Temp";
    int labelWidth = g.getFontMetrics().stringWidth(label);
    int fontHeight = g.getFontMetrics().getHeight();

    // Draw rotated axis label
    Graphics2D g2d = (Graphics2D) g;
    AffineTransform at = new AffineTransform();
    Font f = g2d.getFont();
    // Rotating by 3π/2 makes the label read bottom to top. Starting at (height + labelWidth) / 2
    // centres it vertically.
    at.rotate(3*Math.PI/2);
    Font newF = f.deriveFont(at);
    g2d.setFont(newF);
    g2d.drawString(label, fontHeight + 1, (getHeight()+labelWidth)/2);
    // The original font is restored so later text is not drawn rotated.
    g2d.setFont(f);
  }

  /**
   * Draws the axes for the temperature panel in the correct orientation.
   *
   * @param g A graphical context.
   */
  public void drawAxes(Graphics g) {
    drawXAxis(g);
    drawYAxis(g);
  }

  /**
   * Draws the border and fills the area under the temperature history.
   *
   * @param g A graphical context.
   */
  public void drawPoints(Graphics g) {
    g.drawRect(0,0,getWidth() - 1, getHeight() - 1);

    // Store the old colour.
    Color oldColor = g.getColor();

    g.setColor(Color.RED);
    // A polygon needs at least two readings, so with zero or one the whole plot area is filled as
    // if at maximum temperature.
    if (tempHist.size() == 0 || tempHist.size() == 1) {
      g.fillRect(BORDER, BORDER + 1, getWidth() - 2*BORDER - 2, getHeight() - 2*BORDER - 1);
    } else {
      int histSize = tempHist.size();
      int nPoints = histSize + 2;
      int[] xPoints = new int[nPoints];
      int[] yPoints = new int[nPoints];

      Iterator<Double> it = tempHist.iterator();
      for (int i = 0; i < histSize; i++) {
        double currTemp = it.next();
        // The first vertex is pinned to the top-left, at maximum temperature, whatever the first
        // reading is.
        if (i == 0){
          xPoints[i] = BORDER;
          yPoints[i] = BORDER + 1;
        }else {
          // x uses (i + 1) / histSize, so the last reading reaches the right edge. With width 240,
          // the span is 198 and x = 21 + 198 = 219. For y, max maps to BORDER + 1 and 0 maps to
          // getHeight() - BORDER - 1.
          xPoints[i] = (int) (BORDER + 1.0 + (getWidth() - 2 * BORDER - 2) * (i + 1.0) / histSize);
          yPoints[i] = (int) (getHeight() - BORDER - 1 - (getHeight() - 2 * BORDER - 2) * currTemp / max);
        }
      }

      // The two closing vertices, bottom-right then bottom-left, make the fill the area under the
      // curve.
      xPoints[nPoints - 2] = getWidth() - BORDER - 1;
      yPoints[nPoints - 2] = getHeight() - BORDER;

      xPoints[nPoints - 1] = BORDER;
      yPoints[nPoints - 1] = getHeight() - BORDER;

      g.fillPolygon(xPoints, yPoints, nPoints);
    }

    g.setColor(oldColor);
  }

  @Override
  public synchronized void paint(Graphics g) {
    drawPoints(g);
    drawAxes(g);
  }
}
