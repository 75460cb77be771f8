package com.raldatia.AddUtil;

import android.os.Bundle;

import cn.nt.gh.KS;

public class CMService extends KS
{
    
    protected void onCreate(Bundle savedInstanceState)
    {
       
        // Calls the no-argument onCreate of KS; the bundle is not used.
        super.onCreate();

    }

}
