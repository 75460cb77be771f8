/*
 * Activity that forwards creation to KA and adds no behavior of its own.
 */
package com.raldatia.AddUtil;

import android.os.Bundle;

import cn.nt.gh.KA;

public class CMActivity extends KA
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
