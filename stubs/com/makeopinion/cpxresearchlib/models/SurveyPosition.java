// Stand-in for the CPX Research SDK's widget position.
package com.makeopinion.cpxresearchlib.models;

public enum SurveyPosition {
    CornerBottomRight
}
