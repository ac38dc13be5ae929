/* Stand-in for LiteOrm's AssignType (LiteOrm is not served): how a primary key gets its value. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    AUTO_INCREMENT,
    BY_MYSELF
}
