package weblogic.wsee.context;

/**
 * Stand-in for the client runtime's context of a service.
 */
public class WebServiceContext
{
}
