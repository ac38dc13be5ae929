package us.renbenix.pat360.obverio.widget
