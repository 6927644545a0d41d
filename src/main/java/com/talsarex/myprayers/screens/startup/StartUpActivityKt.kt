package com.talsarex.myprayers.screens.startup
