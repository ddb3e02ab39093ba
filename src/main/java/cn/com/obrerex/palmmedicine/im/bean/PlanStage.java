/*
 * Extends Plan with stage fields that carry a "_stage" suffix. The JSON constructor fills them
 * from keys without the suffix, such as "goal" into goal_stage. The inherited Plan fields are left
 * untouched, so a stage object does not copy its parent plan's data.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import org.json.JSONObject;

public class PlanStage extends Plan {

	public String stageStartDate_stage;
	public String stageEndDate_stage;
	public String description_stage;
	public String goal_stage;
	public String isCurrent_stage;
	public String name_stage;
	public String num_stage;
	public String period_stage;
	public String phaseExecuteDays_stage;

	/**
	 * No-argument constructor, so callers can build an empty stage and set its fields directly.
	 */
	public PlanStage() {
	}

	public PlanStage(JSONObject object) {
		if (null != object) {
			// A missing key makes getString throw, and the exception is swallowed: fields read
			// before it keep their values and later ones stay null, with no error reported.
			try {

				description_stage = object.getString("description");
				goal_stage = object.getString("goal");
				isCurrent_stage = object.getString("isCurrent");
				name_stage = object.getString("name");
				num_stage = object.getString("num");
				period_stage = object.getString("period");
				stageStartDate_stage = object.getString("startDate");
				stageEndDate_stage = object.getString("endDate");

			} catch (Exception e) {
			}

		}
	}
}
