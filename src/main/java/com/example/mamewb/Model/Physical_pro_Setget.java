package com.example.mamewb.Model;

/**
 * Row data for a graveyard awaiting its progress photo: the same fields as a reported graveyard.
 */
public class Physical_pro_Setget extends ReportedHistoryModel {
}
