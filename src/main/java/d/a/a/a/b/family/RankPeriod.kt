/*
 * Closed set of ranking periods; name holds the string key day, week or all.
 */
package d.a.a.a.b.family

sealed class RankPeriod(val name: String) {
    object DayPeriod: RankPeriod("day")
    object WeekPeriod: RankPeriod("week")
    object AllPeriod: RankPeriod("all")
}
