/*
 * Empty fragment with no layout or behavior of its own.
 */
package com.jalvalin.agecalculator;

import androidx.fragment.app.Fragment;

public class DateCalculatorList extends Fragment {
}
