/*
 * Turns a drawn lock pattern into its digit string and compares it with a stored one.
 */
package com.valteren.newchat.utils;

import android.text.TextUtils;

import com.valteren.newchat.widget.LockPatternView;

import java.util.List;

/**
 * 手势密码以九宫格序号串保存，第一行为1、2、3，依次到9，如"14789"
 */
public class LockPatternUtil {

    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // The index is row-major plus one: row 1, column 0 gives 4, and row 2, column 2 gives
            // 9.
            sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
        }
        return sb.toString();
    }

    public static boolean checkPattern(List<LockPatternView.Cell> pattern, String pwdStr) {
        // A null pattern or an empty stored string never matches.
        return pattern != null && !TextUtils.isEmpty(pwdStr) && pwdStr.equals(patternToString(pattern));
    }
}
