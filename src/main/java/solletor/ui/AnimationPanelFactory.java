/*
 * Declares an empty class with no members or behaviour.
 */
package solletor.ui;

public class AnimationPanelFactory {
}
