package results

/**
 * An event of the router discovery state machine (TaggedHolder tag 7).
 */
interface FragmentResults
