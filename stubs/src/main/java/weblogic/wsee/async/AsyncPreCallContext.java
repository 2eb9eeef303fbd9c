package weblogic.wsee.async;

/**
 * Stand-in for the client runtime's context of an async call.
 */
public class AsyncPreCallContext
{
}
