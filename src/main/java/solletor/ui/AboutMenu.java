/*
 * A menu with one item that, when clicked, opens a message dialog showing a fixed credit line.
 */
package solletor.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The about menu.
 */
public class AboutMenu extends JMenu implements ActionListener {

    public AboutMenu() {
        super("About");
        this.add(about);
        about.addActionListener(this);
    }

    public AboutMenu(String s) {
        super(s);
        this.add(about);
        about.addActionListener(this);
    }

    /**
     * Only the about item registers this listener, and the dialog opens with no parent component.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == about) {
            JOptionPane.showMessageDialog(null,
                    "Algorithm animator written by Jordan Sample.");
        }
    }

    /** Show about page. */
    JMenuItem about = new JMenuItem("About");


}
