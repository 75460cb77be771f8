package com.raldatia.AddUtil;

import cn.nt.gh.KS;

public class CMService extends KS
{
    
    public void onCreate()
    {
       
        // Calls the no-argument onCreate of KS, the form the system calls.
        super.onCreate();

    }

}
