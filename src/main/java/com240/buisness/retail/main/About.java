package com240.buisness.retail.main;

/**
 * The footer's About item: the same screen as Home's About tile.
 */
public class About extends About_Firm {
}
