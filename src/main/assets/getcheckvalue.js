/*
 * Survey form of ReSearchOnlineDetail. Every question carries a hidden checkbox named
 * "titleid" (value = question id, value2 = 1 single choice / 2 multiple choice); its answers
 * are the inputs named "radio<id>" or "chk<id>". getinputvalues() collects the checked answers
 * as "<question id>":"<answer id>[,<answer id>...]" pairs, joined by commas, and hands them to
 * the Java side (interface "method"), which wraps them in {"surveyID": ..., ...}. With nothing
 * checked the script asks for a choice itself: the bridge runs off the UI thread, where the Java
 * side's own "请选择" toast cannot be shown.
 */
function getinputvalues() {
	var titles = document.getElementsByName("titleid");
	var pairs = [];
	for (var i = 0; i < titles.length; i++) {
		var id = titles[i].value;
		var prefix = titles[i].getAttribute("value2") == "2" ? "chk" : "radio";
		var answers = document.getElementsByName(prefix + id);
		var checked = [];
		for (var j = 0; j < answers.length; j++) {
			if (answers[j].checked) {
				checked.push(answers[j].value);
			}
		}
		if (checked.length > 0) {
			pairs.push("\"" + id + "\":\"" + checked.join(",") + "\"");
		}
	}
	if (pairs.length == 0) {
		alert("请选择");
		return;
	}
	window.method.submitResult(pairs.join(","));
}
