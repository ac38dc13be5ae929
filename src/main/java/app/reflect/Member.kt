package app.reflect

/** A member of a class view (ClassDescriptor.members). */
interface Member
