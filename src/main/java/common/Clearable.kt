package common

/**
 * Marks a store action that a user's tap starts: CMStore drops a second one that comes within 300 ms.
 */
interface Clearable
