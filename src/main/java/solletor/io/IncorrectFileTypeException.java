package solletor.io;

/**
 * Exception class for incorrect file types.
 */
public class IncorrectFileTypeException extends Exception {

    /**
     * Empty-args constructor.
     */
    public IncorrectFileTypeException() {
        // The message is kept in this class's own field and not given to Exception, so
        // getMessage() returns null; read it with getString().
        message = "Incorrect file type";
    }

    /**
     * Parameterised constuctor.
     * 
     * @param e
     *            an error message.
     */
    public IncorrectFileTypeException(String e) {
        message = e;
    }

    /**
     * Gets the error message.
     * 
     * @return the error message.
     */
    public String getString() {
        return message;
    }

    /** The error message. */
    private String message = null;
}
