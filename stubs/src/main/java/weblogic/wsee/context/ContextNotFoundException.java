package weblogic.wsee.context;

/**
 * Stand-in for the client runtime's exception for a context that does not exist yet.
 */
public class ContextNotFoundException extends Exception
{
}
