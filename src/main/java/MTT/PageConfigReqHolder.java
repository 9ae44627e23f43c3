package MTT;

/**
 * Declares no members, so it holds no state and does nothing.
 */
public final class PageConfigReqHolder {}
