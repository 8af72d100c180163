package family.prestige.board

import d.a.a.a.b.family.RankPeriod

/** One page of the family prestige board pager: the ranking [period] (day, week or all time) it lists. */
class PrestigeBoardItem(val period: RankPeriod)
