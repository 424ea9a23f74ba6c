/*
 * Holds two lists of MainModel schedules, one for planned and one for unplanned entries, so they
 * travel together as one object. The constructor and setters store the list references exactly as
 * given and nothing here checks for null.
 */
package com.rallevik.ets.models;

import java.util.List;

public class FirstTimeScheduleDTO {
    public FirstTimeScheduleDTO(List<MainModel> plannedSchedulesList, List<MainModel> unPlannedSchedulesList) {
        this.plannedSchedulesList = plannedSchedulesList;
        this.unPlannedSchedulesList = unPlannedSchedulesList;
    }

    public List<MainModel> getPlannedSchedulesList() {
        return plannedSchedulesList;
    }

    public void setPlannedSchedulesList(List<MainModel> plannedSchedulesList) {
        this.plannedSchedulesList = plannedSchedulesList;
    }

    public List<MainModel> getUnPlannedSchedulesList() {
        return unPlannedSchedulesList;
    }

    public void setUnPlannedSchedulesList(List<MainModel> unPlannedSchedulesList) {
        this.unPlannedSchedulesList = unPlannedSchedulesList;
    }

    private List<MainModel> plannedSchedulesList;
    private List<MainModel> unPlannedSchedulesList;
}
