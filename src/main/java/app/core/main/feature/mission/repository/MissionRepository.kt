package app.core.main.feature.mission.repository

/**
 * The task screen's data source. The screen loads its list with its own request (MISSION_LIST_URL), so this holds
 * nothing yet.
 */
class MissionRepository
