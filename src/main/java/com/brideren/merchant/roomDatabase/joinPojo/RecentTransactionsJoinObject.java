package com.brideren.merchant.roomDatabase.joinPojo;

import com.brideren.merchant.roomDatabase.entity.RecentTransactionsObject;

/**
 * A recent transaction joined with its counter's title and its counter type's title and unit,
 * which RecentTransactionsObject already holds as ignored fields.
 */
public class RecentTransactionsJoinObject extends RecentTransactionsObject {
}
